/*
 * Lists the home screen's three states: loading, no books, some books.
 */
package com.cyvimex.chirp.ui.home

enum class HomeScreenState {
    Loading,
    NoBooks,
    SomeBooks
}
