/*
 * Reports which mod loader platform the running build targets, answering with the fixed NeoForge
 * loader name.
 */
package architectury_inject_customvillagertrades_common_e86fe2b475a94f229ddcfa3942221a63_73f61003eeeaf375be7e6c8a97036013dd88dfd74556d5b1e2d0260563832323customvillagertradescommon26263devjar;

public final class PlatformMethods {
    /**
     * Returns the current loader platform
     */
    public static String getCurrentTarget() {
        return "neoforge";
    }
}
