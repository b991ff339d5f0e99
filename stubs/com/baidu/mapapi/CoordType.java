// Stand-in for Baidu map's CoordType (com.baidu.mapapi): the stand-ins work in BD09LL only.
package com.baidu.mapapi;

public enum CoordType {
    BD09LL
}
