package com.brirolor.smartberry.event;

/** The watch asks the phone to ring. */
public class FindPhoneEvent {
}
