package com.brirolor.smartberry.event;

/**
 * EventBus event: the distance unit has changed.
 */
public class UnitChangeEvent {
}
