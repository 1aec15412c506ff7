// Stand-in for the maker's SDK channel lookup (ChannelUtil, ChannelHelper): the store that
// installed the app, "" when unknown.
package sdk.core.common.channel;

import android.content.Context;

public class ChannelUtil {
    public static String getChannel(Context context) {
        String installer = context.getPackageManager().getInstallerPackageName(context.getPackageName());
        return installer == null ? "" : installer;
    }
}
