/*
 * Pairs an audiobook id with its media version hash as one value-compared record.
 */
package com.cyvimex.chirp.kingfisher.core.persistence

data class AudiobookIdWithHash(val id: String, val mediaVersionHash: String)
