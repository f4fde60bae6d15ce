/*
 * Holds the id of the single app_config row that every AppConfigDao query targets.
 */
@file:JvmName("AppConfigKt")

package com.cyvimex.chirp

const val APP_CONFIG_ROW_ID = 1
