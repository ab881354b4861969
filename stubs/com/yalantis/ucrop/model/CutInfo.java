// Stand-in for ucrop's CutInfo: one cropped picture of a multi-crop result.
package com.yalantis.ucrop.model;

import java.io.Serializable;

public class CutInfo implements Serializable {
}
