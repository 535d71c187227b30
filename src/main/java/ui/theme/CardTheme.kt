/*
 * Holds three optional theme strings for a card, each defaulting to null.
 */
package ui.theme

class CardTheme(
    val image: String? = null,
    val titleTextColor: String? = null,
    val bodyTextColor: String? = null
)
