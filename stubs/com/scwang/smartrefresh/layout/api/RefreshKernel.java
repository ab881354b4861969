// Stand-in for smartrefresh 1.0.x RefreshKernel: handed to a header in onInitialized.
package com.scwang.smartrefresh.layout.api;

public interface RefreshKernel {
}
