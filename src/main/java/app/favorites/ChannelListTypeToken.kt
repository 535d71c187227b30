package app.favorites

import com.bravovex.hasontv.models.ContentModel
import com.google.gson.reflect.TypeToken

/** The Gson type of the favorites list stored as JSON. */
class ChannelListTypeToken : TypeToken<MutableList<ContentModel>>()
