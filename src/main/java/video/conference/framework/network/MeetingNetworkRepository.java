/*
 * Each method returns a lazy Retrofit Call whose path is relative to the client's base URL;
 * nothing is sent until the caller executes or enqueues it.
 */
package video.conference.framework.network;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * Retrofit interface of the video-meeting backend.
 */
public interface MeetingNetworkRepository {
    @POST("meeting")
    Call<MeetingData> prepareMeeting(@Body MeetingRequest request);

    @POST("attendee/delete")
    Call<String> deleteAttendee(@Body AttendeeRequest request);

    /**
     * Void discards the response body, leaving the caller only success or failure.
     */
    @POST("demo-video")
    Call<Void> startDemoVideo(@Body String data);
}
