// Stand-in for the host channel framework (not part of the SDK): written from the calls in
// prj.chameleon.m49.M49ChannelAPI only.
package prj.chameleon.channelapi;

/**
 * The signed-in player as the host knows it. The host fills it from a successful login.
 */
public class UserInfo {
    public String name;
    public String uid;
    public String sessionID;

    @Override
    public String toString() {
        return "UserInfo{name=" + name + ", uid=" + uid + ", sessionID=" + sessionID + "}";
    }
}
