package easemob;

public class AccountManager {
}
