/* Part of the backend stand-in (see Backend): the endpoints of the products jobs. */
package backend;

class Products {
    static void register(final Backend b) {
    }
}
