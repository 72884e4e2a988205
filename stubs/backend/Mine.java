/* Part of the backend stand-in (see Backend): the endpoints of the mine jobs. */
package backend;

class Mine {
    static void register(final Backend b) {
    }
}
