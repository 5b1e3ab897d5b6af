// Stand-in for the host channel framework (not part of the SDK): written from the calls in
// prj.chameleon.m49.M49ChannelAPI only.
package prj.chameleon.channelapi;

/**
 * The host's listener for account changes that start on the channel side.
 */
public interface IAccountActionListener {
    void onAccountLogout();
}
