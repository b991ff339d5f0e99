// Stand-in for Baidu map's MapStatusUpdate (com.baidu.mapapi.map): a requested map move.
package com.baidu.mapapi.map;

public class MapStatusUpdate {
    final MapStatus status;

    MapStatusUpdate(MapStatus status) {
        this.status = status;
    }
}
