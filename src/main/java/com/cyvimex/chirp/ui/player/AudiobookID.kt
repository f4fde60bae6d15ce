package com.cyvimex.chirp.ui.player

/**
 * An audiobook's id, as the player screen receives it.
 */
typealias AudiobookID = String
