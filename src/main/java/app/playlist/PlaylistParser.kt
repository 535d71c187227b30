/*
 * Turns playlist text in an M3U-style format into channel groups and match entries. Both parsers
 * scan the lines twice. The first pass keeps each "#EXTINF:-3" line under its tvg-code. The second
 * pass reads "#EXTINF:-2" lines as channels or "#EXTINF:-4" lines as matches, then looks up the
 * stored link line by the same code. parseLinks turns that line into an ordered source-to-URL map,
 * whose first value becomes the stream URL. Attribute values are pulled out with
 * findMatchWithGroups, which returns null when an attribute is absent and "" when it is present
 * but empty.
 */
package app.playlist

import com.bravovex.hasontv.models.ContentModel
import java.util.regex.Matcher
import java.util.regex.Pattern

/** Channel names that are placeholders rather than real channels; such entries are skipped. */
val knownChannelNames = listOf(
    "قناة", "قناة 1", "قناة 2", "قناة 3", "قناة 4", "قناة 5",
    "1", "2", "3", "4", "5", "6", "7", "8", "9", "10",
    "عنصر", "item", "beIN SPORTS MAX", "beIN SPORTS M"
)

/** Parses a links line into a LinkedHashMap<sourceName, url>. */
fun parseLinks(linksString: String): LinkedHashMap<String, String> {
    val result = linkedMapOf<String, String>()
    if (linksString.isEmpty()) return result

    // Matches a quoted name, then ":" or "=", then an optionally quoted http(s) URL; the URL ends
    // at a quote, whitespace, comma or ">".
    val keyedPattern = Regex("""\"([^\"]+)\"\s*[:=]\s*\"?(https?://[^\"\s,>]+)""")
    val keyedMatches = keyedPattern.findAll(linksString).toList()

    // Unnamed URLs are looked for only when the line has no name/URL pairs at all.
    if (keyedMatches.isNotEmpty()) {
        for (match in keyedMatches) {
            var sourceName = match.groupValues[1].uppercase().trim()
            val url = match.groupValues[2].trim()
            // Spaces out quality tags, so "hd1" becomes "HD1" and then "HD 1", while "FHD" ends as
            // "FHD" after the trim.
            sourceName = sourceName
                .replace("SD", "SD ")
                .replace("HD", "HD ")
                .replace("MULTI", "MULTI ")
                .replace("  ", " ")
                .trim()
            // A key made only of spaces trims to empty, so it gets this generic name instead.
            if (sourceName.isEmpty()) sourceName = "مصدر"

            var baseName = sourceName
            var counter = 1
            // A repeated name with a new URL gets a numeric suffix: three "HD" entries with URLs
            // A, B, C become "HD", "HD 2" and "HD 3". A repeat whose URL is already stored under
            // one of these names just rewrites that same entry.
            while (result.containsKey(sourceName) && result[sourceName] != url) {
                counter++
                sourceName = "$baseName $counter"
            }
            result[sourceName] = url
        }
    } else {
        val urlPattern = Regex("""(https?://[^\"\s,>]+)""")
        val urlMatches = urlPattern.findAll(linksString).toList()
        var chCounter = 0
        for (um in urlMatches) {
            chCounter++
            val sourceName = if (result.isEmpty()) "الرئيسي" else "مصدر $chCounter"
            result[sourceName] = um.groupValues[1].trim()
        }
    }
    return result
}

/** Parses standard IPTV M3U text into a map of Group -> List<ContentModel> */
fun parseChannels(content: String): LinkedHashMap<String, MutableList<ContentModel>> {
    val categories = linkedMapOf<String, MutableList<ContentModel>>()
    val lines = content.split("\n")
    val linksMap = mutableMapOf<String, String>()

    // Pass 1: Populate the links map from #EXTINF:-3
    for (line in lines) {
        // If two link lines share a code, the later line replaces the earlier one.
        if (line.startsWith("#EXTINF:-3")) {
            val id = Pattern.compile("tvg-code=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: ""
            if (id.isNotEmpty()) linksMap[id] = line
        }
    }

    // Pass 2: Parse actual channels from #EXTINF:-2
    for (line in lines) {
        if (!line.startsWith("#EXTINF:-2")) continue

        // tvg-name is used only when tvg-smallchannel is absent. A present but empty
        // tvg-smallchannel gives "", and the entry is then skipped by the check below.
        val finalName: String = Pattern.compile("tvg-smallchannel=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1)
            ?: (Pattern.compile("tvg-name=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: "")

        if (finalName.isNotEmpty()) {
            // Drops placeholder names, purely numeric names, and any name containing "beIN SPORTS
            // M" unless it also contains one of "beIN SPORTS MAX 1" to "beIN SPORTS MAX 6".
            if (finalName in knownChannelNames) continue
            val isNumeric = Pattern.compile("^\\d+$").matcher(finalName).matches()
            if (isNumeric) continue
            val containsBein = finalName.contains("beIN SPORTS M")
            val isRealChannel = finalName.contains("beIN SPORTS MAX 1") ||
                finalName.contains("beIN SPORTS MAX 2") ||
                finalName.contains("beIN SPORTS MAX 3") ||
                finalName.contains("beIN SPORTS MAX 4") ||
                finalName.contains("beIN SPORTS MAX 5") ||
                finalName.contains("beIN SPORTS MAX 6")
            if (containsBein && !isRealChannel) continue

            val logo = Pattern.compile("tvg-logo=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: ""
            val id = Pattern.compile("tvg-code=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: ""

            var group = Pattern.compile("tvg-group=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: ""

            // Only a missing group or the generic list group is replaced, using tvg-number. When
            // tvg-number is absent it counts as "0".
            if (group.isEmpty() || group == "قائمة القنوات") {
                val tvgNumber = Pattern.compile("tvg-number=\"([^\"]*)\"").matcher(line)
                    .findMatchWithGroups(line, 1) ?: "0"
                // An unlisted number keeps the generic list group as it was and turns an empty
                // group into the fallback "أخرى".
                group = when (tvgNumber) {
                    "1" -> "BEIN SPORTS"
                    "3" -> "ARABIC SPORTS"
                    "8" -> "ABUDHABI CHA"
                    "9" -> "AL KASS CHANN"
                    "10" -> "MOROCCO"
                    "11" -> "IRAQ"
                    "14" -> "ثمانية"
                    "15" -> "Saudi Arabia"
                    "17" -> "Algeria"
                    "22" -> "UAE"
                    "37" -> "Turkish"
                    "38" -> "Germany"
                    "40" -> "World CUP 2026"
                    "42" -> "SPORTS CH"
                    else -> if (group.isEmpty()) "أخرى" else group
                }
            }

            val channelKey = id
            // An empty code is never stored in linksMap, so it gives an empty source map and an
            // empty stream URL.
            val linksString = linksMap[channelKey] ?: ""
            val linksMapResult = parseLinks(linksString)
            // Insertion order of the LinkedHashMap makes the first source on the link line the
            // primary stream.
            val primaryLink = linksMapResult.values.firstOrNull() ?: ""

            val channel = ContentModel(
                name = finalName,
                logo = logo,
                streamUrl = primaryLink,
                type = "channel",
                group = group,
                code = id,
                allUrls = linksMapResult.values.toList(),
                sourcesMap = linksMapResult
            )

            // Skip ungrouped channels with no links
            if (group == "أخرى" && primaryLink.isEmpty()) continue

            // Groups keep the order in which they first appear, and channels keep their line order
            // within each group.
            categories.getOrPut(group) { mutableListOf() }.add(channel)
        }
    }

    return categories
}

/** Parses matches list */
fun parseMatches(content: String): ArrayList<ContentModel> {
    val matches = arrayListOf<ContentModel>()
    val lines = content.split("\n")

    val linksMap = mutableMapOf<String, String>()
    for (line in lines) {
        if (line.startsWith("#EXTINF:-3")) {
            val id = Pattern.compile("tvg-code=\"([^\"]*)\"").matcher(line)
                .findMatchWithGroups(line, 1) ?: ""
            if (id.isNotEmpty()) linksMap[id] = line
        }
    }

    for (line in lines) {
        // Match entries are not filtered: every "#EXTINF:-4" line becomes a match, even one with
        // no links.
        if (!line.startsWith("#EXTINF:-4")) continue

        // Each default below applies only when the attribute is absent; an attribute written as ""
        // gives an empty value.
        val team1Name = Pattern.compile("tvg-name1=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: "فريق 1"
        val team2Name = Pattern.compile("tvg-name2=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: "فريق 2"
        val team1Logo = Pattern.compile("tvg-logo1=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: ""
        val team2Logo = Pattern.compile("tvg-logo2=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: ""
        val matchTime = Pattern.compile("tvg-time=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: "00:00"
        val matchDate = Pattern.compile("tvg-date=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: ""
        val tournament = Pattern.compile("tvg-iconsname1=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: ""
        val group = Pattern.compile("tvg-group=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: "مباريات اليوم"
        val id = Pattern.compile("tvg-code=\"([^\"]*)\"").matcher(line)
            .findMatchWithGroups(line, 1) ?: ""

        val linksString = linksMap[id] ?: ""
        val linksMapResult = parseLinks(linksString)
        val primaryLink = linksMapResult.values.firstOrNull() ?: ""

        // The display logo falls back to the second team's logo when the first team has none.
        val match = ContentModel(
            name = "$team1Name 🆚 $team2Name",
            logo = team1Logo.ifEmpty { team2Logo },
            streamUrl = primaryLink,
            type = "match",
            group = group,
            code = id,
            allUrls = linksMapResult.values.toList(),
            sourcesMap = linksMapResult,
            time = matchTime,
            date = matchDate,
            team1 = team1Name,
            team2 = team2Name,
            logo1 = team1Logo,
            logo2 = team2Logo,
            channelName = tournament
        )

        matches.add(match)
    }

    return matches
}

/** Returns the given group of the first match in [input], "" if that group did not take part, or null when nothing matches. */
private fun Matcher.findMatchWithGroups(input: String, group: Int): String? =
    if (reset(input).find()) group(group) ?: "" else null
