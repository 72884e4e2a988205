/* Part of the backend stand-in (see Backend): the endpoints of the orders jobs. */
package backend;

class Orders {
    static void register(final Backend b) {
    }
}
