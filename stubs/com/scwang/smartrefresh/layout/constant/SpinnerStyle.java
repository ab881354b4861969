// Stand-in for smartrefresh 1.0.x SpinnerStyle: how a header moves; Translate moves it with the content.
package com.scwang.smartrefresh.layout.constant;

public enum SpinnerStyle {
    Translate
}
