package model

/** One server 2 category: its name, id and number of child categories. */
data class CategoryEntry(val name: String, val id: Int, val count: Int)
