package entity

/** One playable item: its address and title. */
data class PlayEntity(
    var url: String? = null,
    var title: String? = null
)
