/*
 * Builds an ingestion payload from event items or records by grouping them on meeting id and
 * turning each group into one meeting event group. Each group's context holds the reserved keys
 * taken from its first entry. Each entry is flattened into a map of name, timestamp, id and its
 * other attributes. Both builders share reservedKeys and pickReservedKeys, and the ingestion
 * config is converted with toAttributes only for non-empty input.
 */
package payload

import attributes.PayloadKey
import configuration.toAttributes
import ingestion.EventGroup
import ingestion.IngestionConfig
import ingestion.IngestionPayload
import ingestion.IngestionType

object MeetingPayloadBuilder {

    @JvmField
    val reservedKeys = setOf(PayloadKey.meetingId, PayloadKey.attendeeId)
    @JvmField
    val reservedKeyList = listOf(PayloadKey.meetingId, PayloadKey.attendeeId)

    fun buildPayload(
        items: List<EventItem>,
        ingestionConfiguration: IngestionConfig
    ): IngestionPayload {
        // Empty input returns an empty config map and no groups, and toAttributes is not called.
        if (items.isEmpty()) {
            return IngestionPayload(mutableMapOf(), emptyList())
        }

        // Entries with a missing or non-String meeting id all share the group under the empty
        // string key; groupBy keeps the order in which keys and entries first appear.
        val grouped = items.groupBy {
            it.data.attributes[PayloadKey.meetingId] as? String ?: ""
        }

        // Context comes only from each group's first item, so a different attendee id on a later
        // item is not carried into it.
        val ingestionData = grouped.values.map { eventList ->
            val ctx = eventList.first().data.attributes.pickReservedKeys()
            // Each item must have a Double timestamp attribute, or the cast throws.
            val eventsList = eventList.map { item ->
                val tsDouble = item.data.attributes[PayloadKey.timestampMs] as Double
                buildMap<String, Any?> {
                    put("name",item.data.name)
                    put("ttl", item.ttl)
                    // toLong truncates toward zero, so 1712.9 becomes 1712.
                    put("ts", tsDouble.toLong())
                    put("id", item.id)
                    // Attributes are written under their key's name after the fixed fields, so an
                    // attribute named name, ttl, ts or id replaces that field, and timestampMs is
                    // copied again unconverted.
                    item.data.attributes.forEach { (k, v) ->
                        if ( k !in reservedKeys) {
                            put(k.name, v)
                        }
                    }
                }
            }
            EventGroup(IngestionType.Meet, ctx, eventsList)
        }

        val config = ingestionConfiguration.toAttributes()
        return IngestionPayload(config, ingestionData)
    }

    /**
     * Works like buildPayload for records, which carry no ttl.
     */
    fun buildPayloadFromRecords(
        records: List<EventRecord>,
        ingestionConfiguration: IngestionConfig
    ): IngestionPayload {
        if (records.isEmpty()) {
            return IngestionPayload(mutableMapOf(), emptyList())
        }

        val grouped = records.groupBy {
            it.data.attributes[PayloadKey.meetingId] as? String ?: ""
        }

        val ingestionData = grouped.values.map { recordList ->
            val ctx = recordList.first().data.attributes.pickReservedKeys()
            val eventsList = recordList.map { record ->
                val tsDouble = record.data.attributes[PayloadKey.timestampMs] as Double
                buildMap<String, Any> {
                    put("name", record.data.name)
                    put("ts", tsDouble.toLong())
                    put("id", record.id)
                    record.data.attributes.forEach { (k, v) ->
                        if (k !in reservedKeys) {
                            put(k.name, v)
                        }
                    }
                }
            }
            EventGroup(IngestionType.Meet, ctx, eventsList)
        }

        val config = ingestionConfiguration.toAttributes()
        return IngestionPayload(config, ingestionData)
    }

    // Keeps only the reserved keys that have a value, in the order of reservedKeyList.
    fun Map<PayloadKey, Any>.pickReservedKeys(): Map<PayloadKey, Any> =
        reservedKeyList.mapNotNull { key -> this[key]?.let { key to it } }.toMap(LinkedHashMap<PayloadKey, Any>())
}
