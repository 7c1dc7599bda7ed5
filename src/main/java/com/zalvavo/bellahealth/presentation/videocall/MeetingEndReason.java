/*
 * Reasons a meeting can end, with UNDEFINED as the unspecified case.
 */
package com.zalvavo.bellahealth.presentation.videocall;

public enum MeetingEndReason {
  UNDEFINED,
  MEETING_END_BY_AGENT,
  MEETING_END_NO_MEETING
}
