package com.garrilix.common.event

/**
 * Posted on EventBus when an ad is closed.
 */
class CloseEvent
