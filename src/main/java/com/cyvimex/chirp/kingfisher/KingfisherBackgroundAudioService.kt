/*
 * Holds shared navigation identifiers for the root and library.
 */
package com.cyvimex.chirp.kingfisher

const val NAVIGATION_ROOT = "/"
const val NAVIGATION_LIBRARY = "LIBRARY"
