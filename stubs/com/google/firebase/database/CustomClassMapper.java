// Part of the FirebaseDatabase stand-in (in place of Firebase's internal CustomClassMapper): turns
// the app's values into the tree's plain form for writes, and the tree's values back into the
// caller's types for reads. Beans are read through public getters (getX/isX) and fields, and built
// through a no-argument constructor and public setters or fields; @PropertyName renames a member.
package com.google.firebase.database;

import android.util.Log;

import java.lang.reflect.Array;
import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

final class CustomClassMapper {

    private CustomClassMapper() {
    }

    /** The stored form of value: TreeMap nodes, String, Long, Double or Boolean leaves; null for nothing. */
    static Object serialize(Object value) {
        if (value == null || value instanceof String || value instanceof Boolean) {
            return value;
        }
        if (value instanceof Double || value instanceof Float) {
            return ((Number) value).doubleValue();
        }
        // Short, Byte and any other Number are stored as longs here; Firebase's mapper rejects
        // every Number but Integer, Long, Float and Double.
        if (value instanceof Number) {
            return ((Number) value).longValue();
        }
        // Firebase's mapper throws for a Character; this stub stores it as a one-letter String.
        if (value instanceof Character) {
            return value.toString();
        }
        if (value instanceof Enum) {
            // Always the constant's name() here; Firebase uses a @PropertyName on the constant in
            // its place.
            return ((Enum<?>) value).name();
        }
        TreeMap<String, Object> node = new TreeMap<>();
        if (value instanceof Map) {
            for (Map.Entry<?, ?> entry : ((Map<?, ?>) value).entrySet()) {
                // Keys of any type become strings here, where Firebase's mapper throws for a
                // non-String map key.
                putChild(node, String.valueOf(entry.getKey()), entry.getValue());
            }
        } else if (value instanceof Collection) {
            // Any Collection, a Set too, is stored as an indexed list here; Firebase's mapper
            // accepts only Lists.
            int index = 0;
            for (Object item : (Collection<?>) value) {
                putChild(node, String.valueOf(index++), item);
            }
        } else if (value.getClass().isArray()) {
            // Firebase's mapper refuses arrays; here each element is stored under its index.
            for (int index = 0; index < Array.getLength(value); index++) {
                putChild(node, String.valueOf(index), Array.get(value, index));
            }
        } else {
            Class<?> type = value.getClass();
            try {
                for (Method method : type.getMethods()) {
                    String name = getterName(method);
                    if (name != null) {
                        putChild(node, name, method.invoke(value));
                    }
                }
                for (Field field : type.getFields()) {
                    if (isProperty(field)) {
                        putChild(node, fieldName(field), field.get(value));
                    }
                }
            } catch (ReflectiveOperationException e) {
                throw new IllegalStateException("Could not read " + type.getName(), e);
            }
        }
        return node.isEmpty() ? null : node;
    }

    private static void putChild(TreeMap<String, Object> node, String key, Object value) {
        Object child = serialize(value);
        if (child != null) {
            node.put(key, child);
        }
    }

    /** The stored form as Firebase hands it out: HashMap or ArrayList for nodes, leaves unchanged. */
    static Object toPlain(Object stored) {
        if (!(stored instanceof Map)) {
            return stored;
        }
        Map<?, ?> node = (Map<?, ?>) stored;
        int maxIndex = -1;
        for (Object key : node.keySet()) {
            int index = arrayIndex((String) key);
            if (index < 0) {
                maxIndex = -1;
                break;
            }
            maxIndex = Math.max(maxIndex, index);
        }
        // Like Firebase, a node whose keys are all indices and at least half filled is a list.
        if (maxIndex >= 0 && maxIndex < 2 * node.size()) {
            List<Object> list = new ArrayList<>();
            for (int i = 0; i <= maxIndex; i++) {
                list.add(toPlain(node.get(String.valueOf(i))));
            }
            return list;
        }
        HashMap<String, Object> map = new HashMap<>();
        for (Map.Entry<?, ?> entry : node.entrySet()) {
            map.put((String) entry.getKey(), toPlain(entry.getValue()));
        }
        return map;
    }

    private static int arrayIndex(String key) {
        if (key.isEmpty() || key.length() > 9 || (key.length() > 1 && key.charAt(0) == '0')) {
            return -1;
        }
        for (int i = 0; i < key.length(); i++) {
            if (!Character.isDigit(key.charAt(i))) {
                return -1;
            }
        }
        return Integer.parseInt(key);
    }

    /** Converts a plain value (from toPlain) to type. */
    static Object convert(Object value, Type type) {
        if (value == null) {
            return null;
        }
        if (type instanceof ParameterizedType) {
            ParameterizedType parameterized = (ParameterizedType) type;
            Class<?> raw = (Class<?>) parameterized.getRawType();
            Type[] arguments = parameterized.getActualTypeArguments();
            if (List.class.isAssignableFrom(raw) || Collection.class == raw) {
                List<Object> list = new ArrayList<>();
                for (Object item : asList(value, type)) {
                    list.add(convert(item, arguments[0]));
                }
                return list;
            }
            if (Map.class.isAssignableFrom(raw)) {
                Map<String, Object> map = new HashMap<>();
                for (Map.Entry<?, ?> entry : asMap(value, type).entrySet()) {
                    // The declared key type is not checked here; Firebase's mapper accepts only
                    // String keys for a Map target.
                    map.put((String) entry.getKey(), convert(entry.getValue(), arguments[1]));
                }
                return map;
            }
            return convert(value, raw);
        }
        if (!(type instanceof Class)) {
            return value;
        }
        Class<?> target = (Class<?>) type;
        if (target == Object.class) {
            return value;
        }
        if (target == String.class) {
            if (!(value instanceof String)) {
                throw mismatch(value, target);
            }
            return value;
        }
        if (target == Boolean.class || target == boolean.class) {
            if (!(value instanceof Boolean)) {
                throw mismatch(value, target);
            }
            return value;
        }
        if (Number.class.isAssignableFrom(target) || (target.isPrimitive() && target != char.class)) {
            if (!(value instanceof Number)) {
                throw mismatch(value, target);
            }
            Number number = (Number) value;
            if (target == Integer.class || target == int.class) {
                // A long outside the int range wraps here; Firebase's mapper throws for it.
                return number.intValue();
            }
            if (target == Long.class || target == long.class) {
                return number.longValue();
            }
            if (target == Double.class || target == double.class) {
                return number.doubleValue();
            }
            if (target == Float.class || target == float.class) {
                return number.floatValue();
            }
            if (target == Short.class || target == short.class) {
                return number.shortValue();
            }
            if (target == Byte.class || target == byte.class) {
                return number.byteValue();
            }
            return number;
        }
        if (target.isEnum()) {
            @SuppressWarnings({"unchecked", "rawtypes"})
            Object constant = Enum.valueOf((Class) target, (String) value);
            return constant;
        }
        if (List.class.isAssignableFrom(target) || Collection.class == target) {
            return new ArrayList<>(asList(value, target));
        }
        if (Map.class.isAssignableFrom(target)) {
            return new HashMap<>(asMap(value, target));
        }
        return toBean(asMap(value, target), target);
    }

    private static List<?> asList(Object value, Type type) {
        if (value instanceof List) {
            return (List<?>) value;
        }
        // Firebase's mapper throws when a List is wanted but a Map arrives; here the map's values
        // are taken.
        if (value instanceof Map) {
            return new ArrayList<>(((Map<?, ?>) value).values());
        }
        throw mismatch(value, type);
    }

    private static Map<?, ?> asMap(Object value, Type type) {
        if (value instanceof Map) {
            return (Map<?, ?>) value;
        }
        if (value instanceof List) {
            Map<String, Object> map = new HashMap<>();
            List<?> list = (List<?>) value;
            for (int i = 0; i < list.size(); i++) {
                if (list.get(i) != null) {
                    map.put(String.valueOf(i), list.get(i));
                }
            }
            return map;
        }
        throw mismatch(value, type);
    }

    private static Object toBean(Map<?, ?> values, Class<?> type) {
        try {
            Constructor<?> constructor = type.getDeclaredConstructor();
            constructor.setAccessible(true);
            Object bean = constructor.newInstance();
            Map<String, Method> setters = new HashMap<>();
            Map<String, String> getterNames = new HashMap<>();
            for (Method method : type.getMethods()) {
                String name = getterName(method);
                if (name != null && method.isAnnotationPresent(PropertyName.class)) {
                    getterNames.put(derivedName(method.getName()), name);
                }
            }
            for (Method method : type.getMethods()) {
                if (method.getName().startsWith("set") && method.getParameterTypes().length == 1
                        && !Modifier.isStatic(method.getModifiers())) {
                    PropertyName annotation = method.getAnnotation(PropertyName.class);
                    String derived = derivedName(method.getName());
                    String name = annotation != null ? annotation.value()
                            : getterNames.containsKey(derived) ? getterNames.get(derived) : derived;
                    setters.put(name, method);
                }
            }
            Map<String, Field> fields = new HashMap<>();
            for (Field field : type.getFields()) {
                if (isProperty(field) && !Modifier.isFinal(field.getModifiers())) {
                    fields.put(fieldName(field), field);
                }
            }
            for (Map.Entry<?, ?> entry : values.entrySet()) {
                String key = (String) entry.getKey();
                Method setter = setters.get(key);
                Field field = fields.get(key);
                if (setter != null) {
                    setter.invoke(bean, convert(entry.getValue(), setter.getGenericParameterTypes()[0]));
                } else if (field != null) {
                    field.set(bean, convert(entry.getValue(), field.getGenericType()));
                } else if (!type.isAnnotationPresent(IgnoreExtraProperties.class)) {
                    Log.w("ClassMapper", "No setter/field for " + key + " found on class " + type.getName());
                }
            }
            return bean;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Could not build " + type.getName() + " from " + values, e);
        }
    }

    /**
     * The property name of a public getter (getX / isX, no parameters) of a class, or null for
     * other methods, including default methods of interfaces such as Parcelable.getStability.
     */
    private static String getterName(Method method) {
        // @Exclude is checked nowhere here, so an excluded getter or field is still written and
        // read, unlike Firebase.
        String name = method.getName();
        if (Modifier.isStatic(method.getModifiers()) || method.getParameterTypes().length != 0
                || method.getReturnType() == void.class || method.getDeclaringClass() == Object.class
                || method.getDeclaringClass().isInterface()
                || !(name.startsWith("get") && name.length() > 3 || name.startsWith("is") && name.length() > 2)) {
            return null;
        }
        PropertyName annotation = method.getAnnotation(PropertyName.class);
        return annotation != null ? annotation.value() : derivedName(name);
    }

    /** getFooBar / setFooBar / isFooBar give fooBar (leading capitals lowered, as Firebase does). */
    private static String derivedName(String methodName) {
        String rest = methodName.substring(methodName.startsWith("is") ? 2 : 3);
        char[] chars = rest.toCharArray();
        for (int i = 0; i < chars.length && Character.isUpperCase(chars[i]); i++) {
            chars[i] = Character.toLowerCase(chars[i]);
        }
        return new String(chars);
    }

    private static boolean isProperty(Field field) {
        int modifiers = field.getModifiers();
        return !Modifier.isStatic(modifiers) && !Modifier.isTransient(modifiers);
    }

    private static String fieldName(Field field) {
        PropertyName annotation = field.getAnnotation(PropertyName.class);
        return annotation != null ? annotation.value() : field.getName();
    }

    /**
     * Firebase's mapper reports conversion failures as DatabaseException; this stub throws
     * IllegalArgumentException or IllegalStateException.
     */
    private static IllegalArgumentException mismatch(Object value, Type type) {
        return new IllegalArgumentException("Failed to convert value of type "
                + value.getClass().getName() + " to " + type.getTypeName());
    }
}
