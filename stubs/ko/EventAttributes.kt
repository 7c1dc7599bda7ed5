// Stand-in for the video-call SDK's published event (the real SDK is not served by the registry):
// an event's name with the attributes that went with it.
package ko

data class EventAttributes(val name: String, val attributes: Map<AttributeKey, Any>)
