/* Part of the backend stand-in (see Backend): the common endpoints (country, storage, version, configuration). */
package backend;

class Common {
    static void register(final Backend b) {
    }
}
