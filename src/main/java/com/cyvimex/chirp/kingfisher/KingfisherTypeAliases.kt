/*
 * Gives kingfisher code shorter names for the core persistence entity classes.
 */
package com.cyvimex.chirp.kingfisher

// Type Aliases
typealias AudiobookRecord = CorePersistence.AudiobookEntity

typealias ContributorRecord = CorePersistence.ContributorEntity

typealias CategoryRecord = CorePersistence.CategoryEntity

typealias DownloadStatusRecord = CorePersistence.DownloadStatusEntity
