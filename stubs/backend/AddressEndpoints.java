// Part of the stand-in for the app's backend server: each user's shipping addresses, of which
// one (when there are any) is the default.
package backend;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

class AddressEndpoints {

    static class Address {
        String id;
        String receiver;
        String mobile;
        String province;
        String city;
        String district;
        String address;
        int isDefault;
    }

    private final Map<Store.User, List<Address>> byUser = new HashMap<>();
    private int nextId = 1;

    static AddressEndpoints register(BackendServer server) {
        final AddressEndpoints a = new AddressEndpoints();
        server.register("/um/v2/user/address/list", true, call -> call.paged("addresses", a.addresses(call.user)));
        server.register("/um/v2/user/address/add", true, call -> {
            Address address = new Address();
            a.fill(address, call);
            synchronized (a) {
                address.id = String.valueOf(a.nextId++);
                a.list(call.user).add(address);
                a.keepOneDefault(call.user, address);
            }
            return null;
        });
        server.register("/um/v2/user/address/modify", true, call -> {
            Address address = a.address(call.user, call.str("id"));
            synchronized (a) {
                a.fill(address, call);
                a.keepOneDefault(call.user, address);
            }
            return null;
        });
        server.register("/um/v2/user/address/delete", true, call -> {
            Address address = a.address(call.user, call.str("id"));
            synchronized (a) {
                a.list(call.user).remove(address);
                a.keepOneDefault(call.user, null);
            }
            return null;
        });
        return a;
    }

    private void fill(Address address, BackendServer.Call call) throws BackendServer.ApiError {
        String[] fields = {"receiver", "mobile", "province", "city", "district", "address"};
        for (String f : fields) {
            if (AwardEndpoints.empty(call.str(f))) {
                throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "地址信息不完整");
            }
        }
        if (!call.str("mobile").matches("\\d{11}")) {
            throw new BackendServer.ApiError(BackendServer.BAD_REQUEST, "请填写正确的手机号码");
        }
        address.receiver = call.str("receiver");
        address.mobile = call.str("mobile");
        address.province = call.str("province");
        address.city = call.str("city");
        address.district = call.str("district");
        address.address = call.str("address");
        address.isDefault = "1".equals(call.str("isDefault")) ? 1 : 0;
    }

    /** A new default clears the others; with none left, the first address becomes the default. */
    private void keepOneDefault(Store.User user, Address changed) {
        List<Address> list = list(user);
        if (changed != null && changed.isDefault == 1) {
            for (Address other : list) {
                other.isDefault = other == changed ? 1 : 0;
            }
        }
        boolean any = false;
        for (Address address : list) {
            any |= address.isDefault == 1;
        }
        if (!any && !list.isEmpty()) {
            list.get(0).isDefault = 1;
        }
    }

    private synchronized List<Address> list(Store.User user) {
        List<Address> list = byUser.get(user);
        if (list == null) {
            byUser.put(user, list = new ArrayList<>());
        }
        return list;
    }

    /** The user's addresses, the default first. */
    synchronized List<Object> addresses(Store.User user) {
        List<Object> rows = new ArrayList<>();
        for (Address address : list(user)) {
            if (address.isDefault == 1) {
                rows.add(0, address);
            } else {
                rows.add(address);
            }
        }
        return rows;
    }

    synchronized Address address(Store.User user, String id) throws BackendServer.ApiError {
        for (Address address : list(user)) {
            if (address.id.equals(id)) {
                return address;
            }
        }
        throw new BackendServer.ApiError(BackendServer.NOT_FOUND, "地址不存在");
    }
}
