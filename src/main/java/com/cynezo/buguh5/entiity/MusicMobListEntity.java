/*
 * Holds one page of music: paging state in pageMob and songs in musicMobList, each a name and path
 * pair.
 */
package com.cynezo.buguh5.entiity;

import java.util.List;

/**
 * 音乐列表(/t/gettml)
 */
public class MusicMobListEntity {
    private PageBean pageMob;
    private List<MusicMobListBean> musicMobList;

    public PageBean getPageMob() {
        return pageMob;
    }

    public List<MusicMobListBean> getMusicMobList() {
        return musicMobList;
    }

    /**
     * Static, so each song can be built without an enclosing list object.
     */
    public static class MusicMobListBean {
        private String name;
        private String path;

        public String getName() {
            return name;
        }

        public String getPath() {
            return path;
        }
    }
}
