/*
 * Supplies a fixed sample cover image address for previews; the URL property parses that string
 * into a new java.net.URL on every read.
 */
package com.cyvimex.chirp.ui.utils

import java.net.URL

/**
 * Useful pre-generated data for use in previews
 */

const val SAMPLE_COVER_IMAGE_URL_STRING = "https://img.cover-cdn.example/image/fetch/f_auto,q_auto:eco,w_500,h_500/https%3A//images.findawayworld.com/v1/image/cover/CD052438%3Faspect%3D1%3A1%26width%3D960"
val SAMPLE_COVER_IMAGE_URL: URL
    get() = URL(SAMPLE_COVER_IMAGE_URL_STRING)
