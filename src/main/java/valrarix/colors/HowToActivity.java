/*
 * Passes this app's package and version settings into the shared how-to screen before that
 * screen's setup runs.
 */
package valrarix.colors;

import android.os.Bundle;

public class HowToActivity extends valrarix._engine20.HowToActivity
{
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        FULL_VERSION_PACKAGE = VersionDefinition.FULL_VERSION_PACKAGE;
        IS_FREE_VERSION = VersionDefinition.IS_FREE_VERSION;

        super.onCreate(savedInstanceState);
    }


}
