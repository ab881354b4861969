// Stand-in for PictureSelector 2.x EventEntity: a bus event carrying a code and the selected media.
package com.luck.picture.lib.entity;

import java.util.ArrayList;
import java.util.List;

public class EventEntity {

    public int what;
    public List<LocalMedia> medias = new ArrayList<>();

    public EventEntity(int what, List<LocalMedia> medias) {
        this.what = what;
        this.medias = medias;
    }
}
