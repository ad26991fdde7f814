package module.lyoayd.todoitemj.entity;

/**
 * A department of the todo module's user picker.
 */
public class DeptInfo {
}
