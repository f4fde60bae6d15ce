/*
 * Contract for a service whose setup runs through one explicit initialize call.
 */
package com.cyvimex.chirp.kingfisher

interface InitializableService {
    fun initialize()
}
