package app.base;

// 基类
public abstract class GenericBase<T> {
}
