/*
 * Declares a public class that has no fields or methods.
 */
package com.galvatra.mliao.agora.agoragroup;

public class GridVideoViewContainerAdapter  {
}
