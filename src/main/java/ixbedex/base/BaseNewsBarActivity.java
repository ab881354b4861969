/*
 * Empty subclass of QMBaseActivity that adds no members of its own.
 */
package ixbedex.base;

import ixbedex.qingmo.app.activity.QMBaseActivity;

public class BaseNewsBarActivity extends QMBaseActivity {
}
