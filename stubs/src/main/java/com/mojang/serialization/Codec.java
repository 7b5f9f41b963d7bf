// Stand-in for Mojang's DataFixerUpper Codec: here only the unit codec, which always decodes to one value.
package com.mojang.serialization;

public final class Codec<A> {
    private final A value;

    private Codec(A value) { this.value = value; }

    public static <A> Codec<A> unit(A value) { return new Codec<>(value); }

}
