package app.galois;

public final class FieldHolder {
    public final GaloisField field = GaloisField.DEFAULT;
}
