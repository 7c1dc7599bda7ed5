// Stand-in for the video-call SDK's event attribute names (the real SDK is not served by the
// registry): keys of the attribute maps that go with each published meeting event.
package ko;

public enum AttributeKey {
    meetingId, attendeeId, externalUserId, timestampMs
}
