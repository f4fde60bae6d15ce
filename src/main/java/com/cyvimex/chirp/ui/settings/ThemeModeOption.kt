/*
 * Theme choices with display labels: dark mode shows On, light mode Off.
 */
package com.cyvimex.chirp.ui.settings

enum class ThemeModeOption(val displayName: String) {
    DARK_MODE("On"), LIGHT_MODE("Off"), SYSTEM("System")
}
