package unnamed;

/** The user is VIP after VipManager.openVip. */
public interface VipCallback {

    void onSuccess();
}
