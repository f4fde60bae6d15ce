package com.cyvimex.chirp.ui.theme

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.core.graphics.ColorUtils

/**
 * Blends toward white by percentage / 100, so 0 keeps the color and 100 gives white. For example,
 * Black.tint(10) moves each channel 10% of the way to 255, about 25.
 */
fun Color.tint(
  percentage: Int,
): Color =
  Color(
    ColorUtils.blendARGB(
      toArgb(),
      Color.White.toArgb(),
      percentage / 100f,
    ),
  )

/**
 * Blends toward black the same way, so 0 keeps the color and 100 gives black.
 */
fun Color.shade(
  percentage: Int,
): Color =
  Color(
    ColorUtils.blendARGB(
      toArgb(),
      Color.Black.toArgb(),
      percentage / 100f,
    ),
  )

val Dolphin50 = Color(0xFF646081)
val Dolphin100 = Color(0xFF262262)
val Pink100 = Color(0xFFE42251)
val Yellow100 = Color(0xFFFEED24)
val Blue100 = Color(0xFF4DC6E7)
val DarkBlue100 = Color(0xFF1D1B3B)
val Grey100 = Color(0xFF626075)
val Green100 = Color(0xFF2FBF71)
val StreakGreen = Color(0xFF74AD86)
val StreakOrange = Color(0xFFCD9A53)
val SecondaryLightBlue100 = Color(0xFF0277BD)
val SecondaryLightGreen100 = Color(0xFF96C93D)
val Alert = Color(0xFFFF0000)

/**
 * The name number is 100 minus the tint percentage (tint(95) is Dolphin5). Shades add the
 * percentage (shade(20) is Dolphin120).
 */
val Dolphin5 = Dolphin100.tint(95)
val Dolphin10 = Dolphin100.tint(90)
val Dolphin20 = Dolphin100.tint(80)
val Dolphin30 = Dolphin100.tint(70)
val Dolphin40 = Dolphin100.tint(60)
val Dolphin45 = Dolphin100.tint(55)
val Dolphin70 = Dolphin100.tint(30)
val Dolphin80 = Dolphin100.tint(20)

val Dolphin120 = Dolphin100.shade(20)
// Off the scale above: a missed day's number on its Dolphin140 tile (profile week strip), and the
// details screen's back arrow on a white or black surface; light enough for one, dark enough for the other.
val Dolphin130 = Dolphin100.tint(45)
val Dolphin140 = Dolphin100.shade(40)
val Dolphin170 = Dolphin100.shade(70)
val Dolphin190 = Dolphin100.shade(90)
// Off the scale too: a completed day's number, on its pink tile.
val Dolphin330 = Color.White

val Pink105 = Pink100.shade(5)
val Pink110 = Pink100.shade(10)
val Pink120 = Pink100.shade(20)

val Yellow105 = Yellow100.shade(5)
val Yellow150 = Yellow100.shade(50)

val Grey50 = Grey100.tint(50)
val Grey30 = Grey100.tint(70)
val Grey5 = Grey100.tint(95)

val Black90 = Color.Black.tint(10)
val Black20 = Color.Black.tint(80)
