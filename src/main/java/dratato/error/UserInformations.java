/*
 * Holds the name, email address and comment that a user gives when reporting an error: three
 * independent text fields with plain getters and setters, no checks and no defaults, so each
 * getter returns null until its setter runs.
 */
package dratato.error;

/**
 * This class describe the informations about the user which report an error
 */
public class UserInformations
{
    private String name;
    private String email;
    private String comment;

    public String getComment()
    {
        return this.comment;
    }

    public String getEmail()
    {
        return this.email;
    }

    public String getName()
    {
        return this.name;
    }

    public void setComment(String newComment)
    {
        this.comment = newComment;
    }

    public void setEmail(String newEmail)
    {
        this.email = newEmail;
    }

    public void setName(String newName)
    {
        this.name = newName;
    }
}
