package com.galvatra.mliao.util;

/**
 * Posted when the floating WebRTC call window is tapped; MainActivity then reopens the call
 * screen.
 */
public class FloatWindowClickEvent {
}
