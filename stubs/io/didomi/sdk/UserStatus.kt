// Stand-in for the Didomi consent SDK's user status (io.didomi.sdk), which no registry here
// serves: the vendors that the user enabled and disabled.
package io.didomi.sdk

class UserStatus(val vendors: Vendors) {

    class Vendors(val global: Ids)

    class Ids(val enabled: Set<String>, val disabled: Set<String>)
}
