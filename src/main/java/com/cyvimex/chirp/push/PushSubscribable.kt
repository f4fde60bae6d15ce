/*
 * Holds one push subscription choice with its display text, subscribed state and sort position.
 */
package com.cyvimex.chirp.push

data class PushSubscribable(val id: String,
                            val internalName: String,
                            val displayName: String,
                            val isSubscribed: Boolean,
                            val displayOrder: Int)
