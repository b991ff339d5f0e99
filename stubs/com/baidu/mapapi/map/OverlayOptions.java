// Stand-in for Baidu map's OverlayOptions (com.baidu.mapapi.map): something that can be added to a map.
package com.baidu.mapapi.map;

public abstract class OverlayOptions {
}
